/*
 * License levels that BaseViewModel derives from the license check response.
 */
package com.jalritia.inspectionrounds.base

enum class LicenseType { DEMO, INACTIVE, ACTIVE }
