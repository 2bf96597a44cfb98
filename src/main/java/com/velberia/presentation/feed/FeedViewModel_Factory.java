/*
 * Builds FeedViewModel objects for Dagger by keeping one Provider per dependency and resolving
 * them only when get() is called. Either the constructor or the static create() stores the seven
 * providers. get() asks each provider for its value and passes the results to newInstance(), which
 * calls the FeedViewModel constructor. The arguments are positional, so their order in the fields,
 * in create() and in newInstance() must match the FeedViewModel constructor; swapping two
 * arguments of the same type would not be caught.
 */
package com.velberia.presentation.feed;

import com.velberia.domain.usecase.feed.AddCommentUseCase;
import com.velberia.domain.usecase.feed.LikePostUseCase;
import com.velberia.domain.usecase.feed.LoadMoreFeedUseCase;
import com.velberia.domain.usecase.feed.ObserveFeedUseCase;
import com.velberia.domain.usecase.feed.RefreshFeedUseCase;
import com.velberia.domain.usecase.social.MarkNotificationsReadUseCase;
import com.velberia.domain.usecase.social.ObserveNotificationsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  /**
   * Providers are stored rather than the use cases themselves, so each get() call asks them again.
   * Whether that returns a new or a shared use case depends on how each binding is scoped.
   */
  private final Provider<ObserveFeedUseCase> observeFeedUseCaseProvider;

  private final Provider<RefreshFeedUseCase> refreshFeedUseCaseProvider;

  private final Provider<LoadMoreFeedUseCase> loadMoreFeedUseCaseProvider;

  private final Provider<LikePostUseCase> likePostUseCaseProvider;

  private final Provider<AddCommentUseCase> addCommentUseCaseProvider;

  private final Provider<ObserveNotificationsUseCase> observeNotificationsUseCaseProvider;

  private final Provider<MarkNotificationsReadUseCase> markNotificationsReadUseCaseProvider;

  /**
   * Only stores references and calls no provider, so building the factory resolves no dependency
   * and cannot fail on one.
   */
  public FeedViewModel_Factory(Provider<ObserveFeedUseCase> observeFeedUseCaseProvider,
      Provider<RefreshFeedUseCase> refreshFeedUseCaseProvider,
      Provider<LoadMoreFeedUseCase> loadMoreFeedUseCaseProvider,
      Provider<LikePostUseCase> likePostUseCaseProvider,
      Provider<AddCommentUseCase> addCommentUseCaseProvider,
      Provider<ObserveNotificationsUseCase> observeNotificationsUseCaseProvider,
      Provider<MarkNotificationsReadUseCase> markNotificationsReadUseCaseProvider) {
    this.observeFeedUseCaseProvider = observeFeedUseCaseProvider;
    this.refreshFeedUseCaseProvider = refreshFeedUseCaseProvider;
    this.loadMoreFeedUseCaseProvider = loadMoreFeedUseCaseProvider;
    this.likePostUseCaseProvider = likePostUseCaseProvider;
    this.addCommentUseCaseProvider = addCommentUseCaseProvider;
    this.observeNotificationsUseCaseProvider = observeNotificationsUseCaseProvider;
    this.markNotificationsReadUseCaseProvider = markNotificationsReadUseCaseProvider;
  }

  @Override
  public FeedViewModel get() {
    // Providers are called left to right in constructor order. If any of them throws, the later
    // ones are not called and no FeedViewModel is made.
    return newInstance(observeFeedUseCaseProvider.get(), refreshFeedUseCaseProvider.get(), loadMoreFeedUseCaseProvider.get(), likePostUseCaseProvider.get(), addCommentUseCaseProvider.get(), observeNotificationsUseCaseProvider.get(), markNotificationsReadUseCaseProvider.get());
  }

  /**
   * Does the same as the constructor, but lets component code get a factory through a static call.
   */
  public static FeedViewModel_Factory create(
      Provider<ObserveFeedUseCase> observeFeedUseCaseProvider,
      Provider<RefreshFeedUseCase> refreshFeedUseCaseProvider,
      Provider<LoadMoreFeedUseCase> loadMoreFeedUseCaseProvider,
      Provider<LikePostUseCase> likePostUseCaseProvider,
      Provider<AddCommentUseCase> addCommentUseCaseProvider,
      Provider<ObserveNotificationsUseCase> observeNotificationsUseCaseProvider,
      Provider<MarkNotificationsReadUseCase> markNotificationsReadUseCaseProvider) {
    return new FeedViewModel_Factory(observeFeedUseCaseProvider, refreshFeedUseCaseProvider, loadMoreFeedUseCaseProvider, likePostUseCaseProvider, addCommentUseCaseProvider, observeNotificationsUseCaseProvider, markNotificationsReadUseCaseProvider);
  }

  /**
   * Skips the providers entirely, so a caller that already holds the seven use cases, such as a
   * test, can build the view model directly.
   */
  public static FeedViewModel newInstance(ObserveFeedUseCase observeFeedUseCase,
      RefreshFeedUseCase refreshFeedUseCase, LoadMoreFeedUseCase loadMoreFeedUseCase,
      LikePostUseCase likePostUseCase, AddCommentUseCase addCommentUseCase,
      ObserveNotificationsUseCase observeNotificationsUseCase,
      MarkNotificationsReadUseCase markNotificationsReadUseCase) {
    return new FeedViewModel(observeFeedUseCase, refreshFeedUseCase, loadMoreFeedUseCase, likePostUseCase, addCommentUseCase, observeNotificationsUseCase, markNotificationsReadUseCase);
  }
}
