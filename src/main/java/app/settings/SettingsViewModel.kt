package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.holder.MultiTypeHolder
import com.zendador.cloudx.logic.repository.UpdateResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * MultiTypeHolder is built with 8. updateState refers to the same object as repository.
 */
class SettingsViewModel : ViewModel() {
    val viewModelStateHolder = MultiTypeHolder(8)
    val repository = MutableStateFlow<UpdateResult>(UpdateResult.Checking)
    val updateState = this.repository

    fun checkForUpdates() {
        viewModelScope.launch {
            repository.value = UpdateResult.Checking
            repository.value = viewModelStateHolder.checkUpdate() as UpdateResult
        }
    }

    /** Opens the release's download address. */
    fun downloadUpdate(result: UpdateResult.Success) {
    }
}
