package com.selvarel.notes.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.selvarel.notes.R
import com.selvarel.notes.databinding.ValueItemBaseBinding
import com.selvarel.notes.ui.core.BindingFragment

/**
 * Shows a picked or keyboard-sent image (fragment_confirm_preview_image) before it is sent in a
 * chat; confirm hands the path back to the caller, cancel drops it.
 */
class ImagePreviewFragment : BindingFragment<ValueItemBaseBinding>() {

    interface Callback {
        fun onConfirm(url: String)

        fun onCancel()
    }

    private var listener: Callback? = null
    private var path: String = ""

    fun setListener(listener: Callback?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = arguments?.getString("path", "") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBindingView(R.layout.fragment_confirm_preview_image, inflater, container)
    }

    override fun initViews(view: View) {
        // The path is a local file path or a content link; Glide loads either.
        Glide.with(binding.iconView)
            .load(path)
            .placeholder(R.drawable.feed_placeholder_grey)
            .error(R.drawable.feed_placeholder_grey)
            .into(binding.iconView)
    }

    override fun setupListeners(view: View) {
        // titleText is the cancel label and valueText the confirm label of this layout.
        binding.titleText.setOnClickListener {
            listener?.onCancel()
        }
        binding.valueText.setOnClickListener {
            listener?.onConfirm(path)
        }
    }

    companion object {
        fun newInstance(path: String): ImagePreviewFragment {
            val fragment = ImagePreviewFragment()
            val args = Bundle()
            args.putString("path", path)
            fragment.arguments = args
            return fragment
        }
    }
}
