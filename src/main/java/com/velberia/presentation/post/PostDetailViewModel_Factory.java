/*
 * Builds PostDetailViewModel objects for Dagger out of five providers: a SavedStateHandle and four
 * feed use cases. The providers are stored once, through the constructor or the static create
 * method. Each get call then asks every provider for a value and passes the five results to
 * newInstance, which calls the view model constructor directly. newInstance can also be called on
 * its own when the dependencies are already resolved, so no provider is needed in that case.
 */
package com.velberia.presentation.post;

import androidx.lifecycle.SavedStateHandle;

import com.velberia.domain.usecase.feed.AddCommentUseCase;
import com.velberia.domain.usecase.feed.GetCommentsUseCase;
import com.velberia.domain.usecase.feed.LikePostUseCase;
import com.velberia.domain.usecase.feed.ObserveFeedUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostDetailViewModel_Factory implements Factory<PostDetailViewModel> {
  /**
   * Providers are stored instead of resolved values, so each get call fetches its dependencies at
   * the moment a view model is built; whether repeated calls share instances depends on how those
   * providers were bound.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ObserveFeedUseCase> observeFeedUseCaseProvider;

  private final Provider<LikePostUseCase> likePostUseCaseProvider;

  private final Provider<AddCommentUseCase> addCommentUseCaseProvider;

  private final Provider<GetCommentsUseCase> getCommentsUseCaseProvider;

  public PostDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ObserveFeedUseCase> observeFeedUseCaseProvider,
      Provider<LikePostUseCase> likePostUseCaseProvider,
      Provider<AddCommentUseCase> addCommentUseCaseProvider,
      Provider<GetCommentsUseCase> getCommentsUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.observeFeedUseCaseProvider = observeFeedUseCaseProvider;
    this.likePostUseCaseProvider = likePostUseCaseProvider;
    this.addCommentUseCaseProvider = addCommentUseCaseProvider;
    this.getCommentsUseCaseProvider = getCommentsUseCaseProvider;
  }

  @Override
  public PostDetailViewModel get() {
    // Arguments are fetched in constructor order: handle, observe feed, like post, add comment,
    // get comments.
    return newInstance(savedStateHandleProvider.get(), observeFeedUseCaseProvider.get(), likePostUseCaseProvider.get(), addCommentUseCaseProvider.get(), getCommentsUseCaseProvider.get());
  }

  /**
   * Same result as calling the constructor, offered as a static entry point.
   */
  public static PostDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ObserveFeedUseCase> observeFeedUseCaseProvider,
      Provider<LikePostUseCase> likePostUseCaseProvider,
      Provider<AddCommentUseCase> addCommentUseCaseProvider,
      Provider<GetCommentsUseCase> getCommentsUseCaseProvider) {
    return new PostDetailViewModel_Factory(savedStateHandleProvider, observeFeedUseCaseProvider, likePostUseCaseProvider, addCommentUseCaseProvider, getCommentsUseCaseProvider);
  }

  public static PostDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      ObserveFeedUseCase observeFeedUseCase, LikePostUseCase likePostUseCase,
      AddCommentUseCase addCommentUseCase, GetCommentsUseCase getCommentsUseCase) {
    // No checks happen here; whatever the caller passes, including null, goes straight to the
    // constructor.
    return new PostDetailViewModel(savedStateHandle, observeFeedUseCase, likePostUseCase, addCommentUseCase, getCommentsUseCase);
  }
}
