package app.settings;

import C4.E_2;

import androidx.lifecycle.b0_2;

import app.ui.holder.MultiTypeHolder;

/**
 * MultiTypeHolder is built with 8. repositoryRef refers to the same object as repository.
 */
public final class SettingsViewModel extends b0_2 {
    public final MultiTypeHolder viewModelStateHolder = new MultiTypeHolder(8);
    public final E_2 repository = C4.u_2.b(R3.h_2.a);
    public final E_2 repositoryRef = this.repository;
}
