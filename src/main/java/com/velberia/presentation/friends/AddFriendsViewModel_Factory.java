/*
 * Builds AddFriendsViewModel objects for Dagger from six friend-request use-case providers: send,
 * observe incoming, observe outgoing, accept, reject and cancel outgoing. The constructor or
 * create() only keeps the providers. get() resolves all six and hands them to newInstance(), which
 * calls the view model constructor. The parameter order is the same in the fields, create(), get()
 * and newInstance(). Several parameters share a similar shape, so the constructor order must be
 * kept in step whenever a dependency is added or reordered.
 */
package com.velberia.presentation.friends;

import com.velberia.domain.usecase.social.AcceptFriendRequestUseCase;
import com.velberia.domain.usecase.social.CancelOutgoingRequestUseCase;
import com.velberia.domain.usecase.social.ObserveIncomingRequestsUseCase;
import com.velberia.domain.usecase.social.ObserveOutgoingRequestsUseCase;
import com.velberia.domain.usecase.social.RejectFriendRequestUseCase;
import com.velberia.domain.usecase.social.SendFriendRequestUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFriendsViewModel_Factory implements Factory<AddFriendsViewModel> {
  /**
   * Each field is a Provider, so a use case is looked up anew on every get() instead of once when
   * the factory is built.
   */
  private final Provider<SendFriendRequestUseCase> sendFriendRequestUseCaseProvider;

  private final Provider<ObserveIncomingRequestsUseCase> observeIncomingRequestsUseCaseProvider;

  private final Provider<ObserveOutgoingRequestsUseCase> observeOutgoingRequestsUseCaseProvider;

  private final Provider<AcceptFriendRequestUseCase> acceptFriendRequestUseCaseProvider;

  private final Provider<RejectFriendRequestUseCase> rejectFriendRequestUseCaseProvider;

  private final Provider<CancelOutgoingRequestUseCase> cancelOutgoingRequestUseCaseProvider;

  /**
   * Stores the six providers without calling them, so dependency resolution is deferred to get().
   */
  public AddFriendsViewModel_Factory(
      Provider<SendFriendRequestUseCase> sendFriendRequestUseCaseProvider,
      Provider<ObserveIncomingRequestsUseCase> observeIncomingRequestsUseCaseProvider,
      Provider<ObserveOutgoingRequestsUseCase> observeOutgoingRequestsUseCaseProvider,
      Provider<AcceptFriendRequestUseCase> acceptFriendRequestUseCaseProvider,
      Provider<RejectFriendRequestUseCase> rejectFriendRequestUseCaseProvider,
      Provider<CancelOutgoingRequestUseCase> cancelOutgoingRequestUseCaseProvider) {
    this.sendFriendRequestUseCaseProvider = sendFriendRequestUseCaseProvider;
    this.observeIncomingRequestsUseCaseProvider = observeIncomingRequestsUseCaseProvider;
    this.observeOutgoingRequestsUseCaseProvider = observeOutgoingRequestsUseCaseProvider;
    this.acceptFriendRequestUseCaseProvider = acceptFriendRequestUseCaseProvider;
    this.rejectFriendRequestUseCaseProvider = rejectFriendRequestUseCaseProvider;
    this.cancelOutgoingRequestUseCaseProvider = cancelOutgoingRequestUseCaseProvider;
  }

  @Override
  public AddFriendsViewModel get() {
    // Resolves the providers in constructor order. A failing provider stops the call before
    // AddFriendsViewModel is constructed, and the providers after it are not called.
    return newInstance(sendFriendRequestUseCaseProvider.get(), observeIncomingRequestsUseCaseProvider.get(), observeOutgoingRequestsUseCaseProvider.get(), acceptFriendRequestUseCaseProvider.get(), rejectFriendRequestUseCaseProvider.get(), cancelOutgoingRequestUseCaseProvider.get());
  }

  /**
   * Static entry point that wraps the constructor, so component code can obtain a factory without
   * using new directly.
   */
  public static AddFriendsViewModel_Factory create(
      Provider<SendFriendRequestUseCase> sendFriendRequestUseCaseProvider,
      Provider<ObserveIncomingRequestsUseCase> observeIncomingRequestsUseCaseProvider,
      Provider<ObserveOutgoingRequestsUseCase> observeOutgoingRequestsUseCaseProvider,
      Provider<AcceptFriendRequestUseCase> acceptFriendRequestUseCaseProvider,
      Provider<RejectFriendRequestUseCase> rejectFriendRequestUseCaseProvider,
      Provider<CancelOutgoingRequestUseCase> cancelOutgoingRequestUseCaseProvider) {
    return new AddFriendsViewModel_Factory(sendFriendRequestUseCaseProvider, observeIncomingRequestsUseCaseProvider, observeOutgoingRequestsUseCaseProvider, acceptFriendRequestUseCaseProvider, rejectFriendRequestUseCaseProvider, cancelOutgoingRequestUseCaseProvider);
  }

  /**
   * Builds the view model from ready-made use cases and needs no Provider, which helps when the
   * dependencies are already at hand.
   */
  public static AddFriendsViewModel newInstance(SendFriendRequestUseCase sendFriendRequestUseCase,
      ObserveIncomingRequestsUseCase observeIncomingRequestsUseCase,
      ObserveOutgoingRequestsUseCase observeOutgoingRequestsUseCase,
      AcceptFriendRequestUseCase acceptFriendRequestUseCase,
      RejectFriendRequestUseCase rejectFriendRequestUseCase,
      CancelOutgoingRequestUseCase cancelOutgoingRequestUseCase) {
    return new AddFriendsViewModel(sendFriendRequestUseCase, observeIncomingRequestsUseCase, observeOutgoingRequestsUseCase, acceptFriendRequestUseCase, rejectFriendRequestUseCase, cancelOutgoingRequestUseCase);
  }
}
