package com.jalritia.inspectionrounds.di

import androidx.camera.core.ImageCapture
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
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
