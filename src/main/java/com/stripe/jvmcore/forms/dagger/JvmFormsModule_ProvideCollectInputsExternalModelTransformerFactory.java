/*
 * Supplies a CollectInputsExternalModelTransformer from JvmFormsModule's shared INSTANCE, so no
 * module and no provider are passed in. create() hands back one shared factory object, and get()
 * delegates to the static method.
 */
package com.stripe.jvmcore.forms.dagger;

import com.stripe.jvmcore.forms.transform.CollectInputsExternalModelTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JvmFormsModule_ProvideCollectInputsExternalModelTransformerFactory implements Factory<CollectInputsExternalModelTransformer> {
  @Override
  public CollectInputsExternalModelTransformer get() {
    return provideCollectInputsExternalModelTransformer();
  }

  public static JvmFormsModule_ProvideCollectInputsExternalModelTransformerFactory create() {
    // The JVM initialises the holder class only on first access, so every caller gets the same
    // factory object.
    return InstanceHolder.INSTANCE;
  }

  public static CollectInputsExternalModelTransformer provideCollectInputsExternalModelTransformer(
      ) {
    return Preconditions.checkNotNullFromProvides(JvmFormsModule.INSTANCE.provideCollectInputsExternalModelTransformer());
  }

  private static final class InstanceHolder {
    private static final JvmFormsModule_ProvideCollectInputsExternalModelTransformerFactory INSTANCE = new JvmFormsModule_ProvideCollectInputsExternalModelTransformerFactory();
  }
}
