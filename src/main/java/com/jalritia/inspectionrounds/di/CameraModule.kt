/*
 * Supplies one app-wide ImageCapture use case for taking photos.
 */
package com.jalritia.inspectionrounds.di

import androidx.camera.core.ImageCapture
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CameraModule {

    @Singleton
    @Provides
    fun provideImageCapture(): ImageCapture {
        return ImageCapture
            .Builder()
            .setJpegQuality(30)
            .build()
    }
}
