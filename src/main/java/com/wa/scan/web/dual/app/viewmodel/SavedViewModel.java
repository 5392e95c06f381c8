/*
 * A ViewModel subclass that adds no state or methods.
 */
package com.wa.scan.web.dual.app.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SavedViewModel extends ViewModel {

}
