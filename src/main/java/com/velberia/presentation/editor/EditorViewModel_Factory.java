/*
 * Constructs EditorViewModel instances for Dagger around a SaveEditedImageUseCase taken from a
 * provider. create wraps the provider. get resolves the use case and passes it to newInstance,
 * which calls the view-model constructor and can be used directly when the use case is already at
 * hand.
 */
package com.velberia.presentation.editor;

import com.velberia.domain.usecase.editor.SaveEditedImageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditorViewModel_Factory implements Factory<EditorViewModel> {
  private final Provider<SaveEditedImageUseCase> saveEditedImageUseCaseProvider;

  public EditorViewModel_Factory(
      Provider<SaveEditedImageUseCase> saveEditedImageUseCaseProvider) {
    this.saveEditedImageUseCaseProvider = saveEditedImageUseCaseProvider;
  }

  @Override
  public EditorViewModel get() {
    // The use case is fetched at the moment the view model is built, so every EditorViewModel gets
    // whatever instance the provider returns on that call.
    return newInstance(saveEditedImageUseCaseProvider.get());
  }

  public static EditorViewModel_Factory create(
      Provider<SaveEditedImageUseCase> saveEditedImageUseCaseProvider) {
    return new EditorViewModel_Factory(saveEditedImageUseCaseProvider);
  }

  public static EditorViewModel newInstance(SaveEditedImageUseCase saveEditedImageUseCase) {
    return new EditorViewModel(saveEditedImageUseCase);
  }
}
