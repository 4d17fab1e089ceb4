/*
 * Wires the app's objects by hand and acts as the ViewModelProvider.Factory that Navigation passes
 * to every viewModel() call. The constructor chains providers from the application context upward:
 * Retrofit builder, Retrofit, the two APIs, Realm, the two repositories and ImageCapture. Lower
 * links are passed to higher ones as providers, never as instances. It then registers one view
 * model factory per screen under a string key. create() finds that factory by the requested
 * class's name and casts what it returns.
 */
package com.jalritia.inspectionrounds.di;

import android.content.Context;

import androidx.camera.core.ImageCapture;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalritia.inspectionrounds.domain.api.InspectionApi;
import com.jalritia.inspectionrounds.domain.api.LicenseApi;
import com.jalritia.inspectionrounds.domain.repository.InspectionRepository;
import com.jalritia.inspectionrounds.domain.repository.LicenseRepository;
import com.jalritia.inspectionrounds.screens.details.DetailsViewModel_Factory;
import com.jalritia.inspectionrounds.screens.details.DetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalritia.inspectionrounds.screens.imagecapture.ImageCaptureViewModel_Factory;
import com.jalritia.inspectionrounds.screens.imagecapture.ImageCaptureViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalritia.inspectionrounds.screens.inspectionshistory.InspectionHistoryViewModel_Factory;
import com.jalritia.inspectionrounds.screens.inspectionshistory.InspectionHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalritia.inspectionrounds.screens.managedata.ManageDataViewModel_Factory;
import com.jalritia.inspectionrounds.screens.managedata.ManageDataViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalritia.inspectionrounds.screens.settings.SettingsViewModel_Factory;
import com.jalritia.inspectionrounds.screens.settings.SettingsViewModel_HiltModules;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * The application's object graph, written in the form Hilt's processor would generate it (the
 * processor and its Gradle plugin don't run in this build). Every @Singleton binding is built once,
 * on first use, through its module factory; the view models are built afresh by their factories,
 * looked up under the keys their KeyModules give.
 */
public final class AppComponent implements ViewModelProvider.Factory {
  /**
   * create() looks keys up with Class.getName(), so a key other than the view model's fully
   * qualified class name is never found.
   */
  private final Map<String, Provider<? extends ViewModel>> viewModelProviders = new HashMap<>();

  /**
   * Only providers are set up here; nothing is built until something calls get(), because
   * DoubleCheck and the module factories both defer to it.
   */
  public AppComponent(Context applicationContext) {
    Provider<Context> contextProvider = InstanceFactory.create(applicationContext);
    // Retrofit takes the builder's provider, so the builder and the context it uses are resolved
    // only when Retrofit is first needed.
    Provider<Retrofit.Builder> provideRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitBuilderFactory.create(contextProvider));
    Provider<Retrofit> provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(provideRetrofitBuilderProvider));
    // Both APIs share the one DoubleCheck Retrofit provider, so they are created from the same
    // Retrofit instance.
    Provider<LicenseApi> provideLicenseApiProvider = DoubleCheck.provider(ApiModule_ProvideLicenseApiFactory.create(provideRetrofitProvider));
    Provider<InspectionApi> provideInspectionApiProvider = DoubleCheck.provider(ApiModule_ProvideInspectionApiFactory.create(provideRetrofitProvider));
    // Realm.getDefaultInstance() runs once, on whichever thread first resolves this provider, and
    // Realm instances stay tied to the thread that opened them.
    Provider<Realm> provideRealmProvider = DoubleCheck.provider(DatabaseModule_ProvideRealmFactory.create());
    Provider<LicenseRepository> provideLicenseRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideLicenseRepositoryFactory.create(provideLicenseApiProvider, contextProvider));
    // The details, history and manage-data view models all receive this same repository instance.
    Provider<InspectionRepository> provideInspectionRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideInspectionRepositoryFactory.create(provideRealmProvider, provideInspectionApiProvider, contextProvider));
    Provider<ImageCapture> provideImageCaptureProvider = DoubleCheck.provider(CameraModule_ProvideImageCaptureFactory.create());

    // The view model factories take providers too, so each repository is built when the first view
    // model needing it is created, while every get() on these factories makes a new view model.
    viewModelProviders.put(DetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DetailsViewModel_Factory.create(provideInspectionRepositoryProvider));
    viewModelProviders.put(ImageCaptureViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ImageCaptureViewModel_Factory.create(provideImageCaptureProvider));
    viewModelProviders.put(InspectionHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InspectionHistoryViewModel_Factory.create(provideInspectionRepositoryProvider, provideLicenseRepositoryProvider));
    viewModelProviders.put(ManageDataViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ManageDataViewModel_Factory.create(provideInspectionRepositoryProvider, provideLicenseRepositoryProvider));
    viewModelProviders.put(SettingsViewModel_HiltModules.KeyModule.provide(), SettingsViewModel_Factory.create(provideLicenseRepositoryProvider));
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // Example: asking for SettingsViewModel looks up
    // "com.jalritia.inspectionrounds.screens.settings.SettingsViewModel".
    Provider<? extends ViewModel> provider = viewModelProviders.get(modelClass.getName());
    if (provider == null) {
      // An unregistered class fails here instead of falling back to reflective construction.
      throw new IllegalArgumentException("No view model bound for " + modelClass.getName());
    }
    // cast() checks the instance, so a factory registered under the wrong key throws
    // ClassCastException rather than returning the wrong type.
    return modelClass.cast(provider.get());
  }
}
