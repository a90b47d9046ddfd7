package android.support.v7.app;

/** Stand-in: the action bar's menu-visibility listener. */
public interface c {
    void a(boolean isVisible);
}
