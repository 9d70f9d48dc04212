/*
 * Shows three transform choices and switches the shared ImageEditorView into TRANSFORM mode while
 * resumed. Each button asks the EditorActivity to show an AdjustmentFragment for
 * TRANSFORM_HORIZONTAL, TRANSFORM_STRAIGHTEN or TRANSFORM_VERTICAL, and that fragment then owns
 * the slider. editorActivity is filled in onActivityCreated, after onCreateView has set up the
 * buttons, so the click handlers read it only when tapped.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.dorvetor.familyphotoframe.photocollage.R
import mahi.collagemaker.photoeditor.imageedit.core.ImageEditorView

class TransformFragment : Fragment() {


    /**
     * Repeated on every resume, so the editor mode, title and empty subtitle are applied again
     * whenever this fragment becomes active.
     */
    override fun onResume() {
        super.onResume()
        activity!!.findViewById<ImageEditorView>(R.id.image_editor_view).setCurrentTool(EditTool.TRANSFORM)
        ActivityTitleHelper.setTitle(R.string.transform, activity!!)
        ActivityTitleHelper.setSubtitle(null, activity!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Clearing the menu removes every options item while this fragment is shown. This callback is
     * invoked only because onActivityCreated calls setHasOptionsMenu(true).
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.clear()

        super.onPrepareOptionsMenu(menu)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // The cast throws a ClassCastException if the host is any activity other than
        // EditorActivity.
        editorActivity = activity as EditorActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflater.inflate(R.layout.fragment_transform, container, false)

        fragmentView.findViewById<Button>(R.id.transformHorizontalButton).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                editorActivity!!.showFragment(AdjustmentFragment.newInstance(EditTool.TRANSFORM_HORIZONTAL))
            }

        })

        fragmentView.findViewById<Button>(R.id.transformStraightenButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                editorActivity!!.showFragment(AdjustmentFragment.newInstance(EditTool.TRANSFORM_STRAIGHTEN))
            }

        })

        fragmentView.findViewById<Button>(R.id.transformVerticalButton).setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View) {
                editorActivity!!.showFragment(AdjustmentFragment.newInstance(EditTool.TRANSFORM_VERTICAL))
            }

        })
        return fragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var editorActivity: EditorActivity? = null
}
