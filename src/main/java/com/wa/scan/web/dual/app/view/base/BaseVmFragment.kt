/*
 * Gives fragments a shared setup: onCreateView builds the binding through createBinding, gets the
 * view model from createViewModel and returns the binding's root, and onViewCreated then calls
 * initView, so subclasses can use both fields there. The callbacks from onAttach to onStop call
 * super and then log the runtime class's simple name.
 */
package com.wa.scan.web.dual.app.view.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.wa.scan.web.dual.app.viewmodel.StatusViewModel
import logging.Logger

abstract class BaseVmFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    /**
     * Assigned just after binding, so a createViewModel override may read binding.
     */
    lateinit var mViewModel: VM

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        // This cast is unchecked because VM is erased. A StatusViewModel that is not a VM fails
        // where mViewModel is used as VM, not here.
        mViewModel = createViewModel() as VM
        Logger.log(" ${this::class.simpleName}")
        return binding.root
    }


    abstract fun initView()

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Called on each onCreateView, so a recreated view gets whatever this returns again.
     */
    abstract fun createViewModel(): StatusViewModel


    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.log(" ${this::class.simpleName}")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(" ${this::class.simpleName}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log(" ${this::class.simpleName}")
    }

    override fun onDetach() {
        super.onDetach()
        Logger.log(" ${this::class.simpleName}")
    }

    override fun onPause() {
        super.onPause()
        Logger.log(" ${this::class.simpleName}")
    }

    override fun onResume() {
        super.onResume()
        Logger.log(" ${this::class.simpleName}")
    }

    override fun onStart() {
        super.onStart()
        Logger.log(" ${this::class.simpleName}")
    }

    override fun onStop() {
        super.onStop()
        Logger.log(" ${this::class.simpleName}")
    }

    /**
     * Runs after onCreateView has set both fields; the log line follows initView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        Logger.log(" ${this::class.simpleName}")
    }
}
