/*
 * Abstract base for fragments whose view model drives navigation. Once the view exists, it
 * observes the subclass's viewModel navigation LiveData for as long as the view lives. Each event
 * is unwrapped through getContentIfNotHandled, and only a non-null command reaches
 * handleNavigation. That method turns the command into a NavController navigate or popBackStack
 * call. Every resume also calls SoundPlayer.clearSoundManager(false).
 */
package com.talrabex.corelib.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.navigation.Event
import com.talrabex.commons.navigation.NavigationCommand
import com.talrabex.corelib.ui.viewmodels.BaseViewModel
import com.talrabex.sound_manager.managers.SoundPlayer

abstract class BaseFragment : Fragment() {

    companion object {
        private const val TAG = "BaseFragment"
    }

    protected abstract val viewModel: BaseViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // re-created views do not pile up observers.
        observeNavigation()
    }

    private fun observeNavigation() {
        viewModel.navigation.observe(
            viewLifecycleOwner,
            Observer { event: Event<NavigationCommand> ->
                event.getContentIfNotHandled()?.let { navCommand ->
                    handleNavigation(navCommand)
                }
            },
        )
    }

    private fun handleNavigation(navCommand: NavigationCommand) {
        try {
            when (navCommand) {
                is NavigationCommand.ToDirection -> findNavController().navigate(navCommand.directions)
                is NavigationCommand.Back -> findNavController().popBackStack()
            }
        } catch (e: Exception) {
            Logger.i(TAG, "Nav error. Remaining in current fragment")
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.i(TAG, "onResume")
        // Only the first argument is given; the second keeps its default value
        SoundPlayer.clearSoundManager(false)
    }
}
