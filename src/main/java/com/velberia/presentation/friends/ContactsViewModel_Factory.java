/*
 * Builds ContactsViewModel objects for Dagger from four providers: a phone contacts reader, an
 * invited-contacts store, an invite-code use case and platform actions. The constructor or
 * create() only keeps the providers. get() resolves them in constructor order and passes them to
 * newInstance(). The argument order must match the ContactsViewModel constructor.
 */
package com.velberia.presentation.friends;

import com.velberia.core.utils.PlatformActions;
import com.velberia.data.contacts.PhoneContactsReader;
import com.velberia.data.local.InvitedContactsStore;
import com.velberia.domain.usecase.social.GetInviteCodeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  /**
   * Holding Providers means each get() fetches the reader, store, use case and actions again,
   * subject to how they are scoped.
   */
  private final Provider<PhoneContactsReader> phoneContactsReaderProvider;

  private final Provider<InvitedContactsStore> invitedContactsStoreProvider;

  private final Provider<GetInviteCodeUseCase> getInviteCodeUseCaseProvider;

  private final Provider<PlatformActions> platformActionsProvider;

  public ContactsViewModel_Factory(Provider<PhoneContactsReader> phoneContactsReaderProvider,
      Provider<InvitedContactsStore> invitedContactsStoreProvider,
      Provider<GetInviteCodeUseCase> getInviteCodeUseCaseProvider,
      Provider<PlatformActions> platformActionsProvider) {
    this.phoneContactsReaderProvider = phoneContactsReaderProvider;
    this.invitedContactsStoreProvider = invitedContactsStoreProvider;
    this.getInviteCodeUseCaseProvider = getInviteCodeUseCaseProvider;
    this.platformActionsProvider = platformActionsProvider;
  }

  @Override
  public ContactsViewModel get() {
    // A provider that throws stops the call before ContactsViewModel is built, and the providers
    // after it are not called.
    return newInstance(phoneContactsReaderProvider.get(), invitedContactsStoreProvider.get(), getInviteCodeUseCaseProvider.get(), platformActionsProvider.get());
  }

  public static ContactsViewModel_Factory create(
      Provider<PhoneContactsReader> phoneContactsReaderProvider,
      Provider<InvitedContactsStore> invitedContactsStoreProvider,
      Provider<GetInviteCodeUseCase> getInviteCodeUseCaseProvider,
      Provider<PlatformActions> platformActionsProvider) {
    return new ContactsViewModel_Factory(phoneContactsReaderProvider, invitedContactsStoreProvider, getInviteCodeUseCaseProvider, platformActionsProvider);
  }

  /**
   * Builds the view model straight from the four dependencies and needs no Provider.
   */
  public static ContactsViewModel newInstance(PhoneContactsReader phoneContactsReader,
      InvitedContactsStore invitedContactsStore, GetInviteCodeUseCase getInviteCodeUseCase,
      PlatformActions platformActions) {
    return new ContactsViewModel(phoneContactsReader, invitedContactsStore, getInviteCodeUseCase, platformActions);
  }
}
