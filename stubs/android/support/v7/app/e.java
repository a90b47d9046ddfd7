package android.support.v7.app;

import android.support.v7.widget.Toolbar;

/** Stand-in: the same activity base as AppCompatActivity under its shrunk name. */
public class e extends AppCompatActivity {

    /** setSupportActionBar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** getSupportActionBar. */
    public a f() {
        return getSupportActionBar();
    }
}
