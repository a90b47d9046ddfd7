package android.support.v7.internal.app;

/**
 * Rebuilds the toolbar's menu from the activity's options menu; invalidateOptionsMenu posts it.
 */
class MenuInvalidator implements Runnable
{
    final ToolbarActionBar actionBar;

    MenuInvalidator(ToolbarActionBar actionBar)
    {
        this.actionBar = actionBar;
    }

    @Override
    public void run()
    {
        actionBar.populateOptionsMenu();
    }
}
