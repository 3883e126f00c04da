package ag

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.ixravel.menu.views.MenuItemFragment

/** Keyboard actions of the item screen's fields, kind choosing the body. */
class NotesEditorActionListener(val fragment: MenuItemFragment, val kind: Int) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            // The item notes: Done closes the keyboard and leaves the field.
            1 -> if (actionId == EditorInfo.IME_ACTION_DONE) {
                val keyboard = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.hideSoftInputFromWindow(view.windowToken, 0)
                view.clearFocus()
                return true
            }
        }
        return false
    }
}
