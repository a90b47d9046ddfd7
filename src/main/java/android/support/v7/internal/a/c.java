package android.support.v7.internal.a;

/**
 * Rebuilds the toolbar's menu from the activity's options menu; b.c() posts it.
 */
class c implements Runnable
{
    final b a;

    c(b actionBar)
    {
        a = actionBar;
    }

    @Override
    public void run()
    {
        a.f();
    }
}
