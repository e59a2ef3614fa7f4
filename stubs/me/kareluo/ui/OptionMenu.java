// Stand-in for the popup-menu library's me.kareluo.ui.OptionMenu (one item of a menu).
package me.kareluo.ui;

/** One item of a PopupMenuView, taken from a MenuItem. */
public class OptionMenu {

    private final int mId;
    private final CharSequence mTitle;

    OptionMenu(int id, CharSequence title) {
        mId = id;
        mTitle = title;
    }

    /** The MenuItem's id (R.id.… of the menu resource). */
    public int getId() {
        return mId;
    }

    CharSequence getTitle() {
        return mTitle;
    }
}
