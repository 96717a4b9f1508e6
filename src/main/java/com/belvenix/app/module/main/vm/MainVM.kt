/*
 * A view model with no members; everything it has comes from BaseViewModel.
 */
package com.belvenix.app.module.main.vm

import com.belvenix.core.base.viewmodel.BaseViewModel

class MainVM : BaseViewModel() {
}
