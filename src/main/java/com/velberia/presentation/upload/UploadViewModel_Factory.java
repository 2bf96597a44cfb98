/*
 * Builds UploadViewModel objects for Dagger out of three providers: an image upload use case, an
 * ImageCompressor and a GalleryPhotoReader. The constructor or the static create method stores the
 * providers. Each get call resolves all three and passes them to newInstance, which calls the view
 * model constructor directly.
 */
package com.velberia.presentation.upload;

import com.velberia.core.utils.GalleryPhotoReader;
import com.velberia.core.utils.ImageCompressor;
import com.velberia.domain.usecase.upload.UploadImageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadViewModel_Factory implements Factory<UploadViewModel> {
  private final Provider<UploadImageUseCase> uploadImageUseCaseProvider;

  private final Provider<ImageCompressor> imageCompressorProvider;

  private final Provider<GalleryPhotoReader> galleryPhotoReaderProvider;

  public UploadViewModel_Factory(Provider<UploadImageUseCase> uploadImageUseCaseProvider,
      Provider<ImageCompressor> imageCompressorProvider,
      Provider<GalleryPhotoReader> galleryPhotoReaderProvider) {
    this.uploadImageUseCaseProvider = uploadImageUseCaseProvider;
    this.imageCompressorProvider = imageCompressorProvider;
    this.galleryPhotoReaderProvider = galleryPhotoReaderProvider;
  }

  @Override
  public UploadViewModel get() {
    // The order must stay upload use case, compressor, gallery reader, matching the constructor;
    // providers are asked on every call, never cached here.
    return newInstance(uploadImageUseCaseProvider.get(), imageCompressorProvider.get(), galleryPhotoReaderProvider.get());
  }

  public static UploadViewModel_Factory create(
      Provider<UploadImageUseCase> uploadImageUseCaseProvider,
      Provider<ImageCompressor> imageCompressorProvider,
      Provider<GalleryPhotoReader> galleryPhotoReaderProvider) {
    return new UploadViewModel_Factory(uploadImageUseCaseProvider, imageCompressorProvider, galleryPhotoReaderProvider);
  }

  public static UploadViewModel newInstance(UploadImageUseCase uploadImageUseCase,
      ImageCompressor imageCompressor, GalleryPhotoReader galleryPhotoReader) {
    // Arguments pass through unchanged, with no null check of their own.
    return new UploadViewModel(uploadImageUseCase, imageCompressor, galleryPhotoReader);
  }
}
