/*
 * Builds an AudioFeature around an AudioController for dependency injection, routing get() through
 * createAudioFeature() to the static newAudioFeature().
 */
package com.app.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFeatureFactory implements Factory {
  private final Provider<AudioController> controllerProvider;

  public AudioFeatureFactory(Provider<AudioController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public Object get() {
    return createAudioFeature();
  }

  public AudioFeature createAudioFeature() {
    // Nothing is cached here: every call resolves the controller provider again and wraps the
    // result in a new AudioFeature.
    return newAudioFeature(controllerProvider.get());
  }

  public static AudioFeatureFactory create(Provider<AudioController> controllerProvider) {
    return new AudioFeatureFactory(controllerProvider);
  }

  public static AudioFeature newAudioFeature(AudioController controller) {
    return new AudioFeature(controller);
  }
}
