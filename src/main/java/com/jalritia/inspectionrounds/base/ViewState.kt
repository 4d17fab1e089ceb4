/*
 * Screen state: Loading until the license check finishes, then Success carrying the license type.
 */
package com.jalritia.inspectionrounds.base

sealed class ViewState {
    object Loading : ViewState()
    data class Success(val licenseType: LicenseType) : ViewState()

}
