/*
 * Gives every subclass view model a license check that starts as soon as it is constructed:
 * viewState begins at Loading and moves to Success once the repository answers or fails.
 */
package com.jalritia.inspectionrounds.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalritia.inspectionrounds.domain.repository.LicenseRepository
import kotlinx.coroutines.launch

abstract class BaseViewModel(private val licenseRepository: LicenseRepository) : ViewModel() {
    private val _viewState = MutableLiveData<ViewState>(ViewState.Loading)
    val viewState: LiveData<ViewState> = _viewState

    init {
        checkLicense()
    }

    private fun checkLicense() {
        viewModelScope.launch {
            try {
                val result = licenseRepository.checkLicense()
                // The response body is read as a status code: 201 maps to ACTIVE, 202 to INACTIVE,
                // and anything else, including a null body, to DEMO.
                val licenseType = when (result.body()) {
                    201 -> LicenseType.ACTIVE
                    202 -> LicenseType.INACTIVE
                    else -> LicenseType.DEMO
                }
                _viewState.postValue(ViewState.Success(licenseType))
            } catch (e: Exception) {
                _viewState.postValue(ViewState.Success(LicenseType.DEMO))
                e.printStackTrace()
            }
        }
    }
}
