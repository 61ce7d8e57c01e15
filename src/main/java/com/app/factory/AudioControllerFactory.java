/*
 * Builds an AudioController around an AudioManager for dependency injection: get() goes through
 * createAudioController() to the static newAudioController(), which receives the manager taken
 * from the provider.
 */
package com.app.factory;

import android.media.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioControllerFactory implements Factory {
  private final Provider<AudioManager> audioManagerProvider;

  public AudioControllerFactory(Provider<AudioManager> audioManagerProvider) {
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public Object get() {
    return createAudioController();
  }

  public AudioController createAudioController() {
    // Asks the provider anew on every call and keeps no instance, so each call returns a new
    // controller.
    return newAudioController(audioManagerProvider.get());
  }

  public static AudioControllerFactory create(Provider<AudioManager> audioManagerProvider) {
    return new AudioControllerFactory(audioManagerProvider);
  }

  public static AudioController newAudioController(AudioManager audioManager) {
    return new AudioController(audioManager);
  }
}
