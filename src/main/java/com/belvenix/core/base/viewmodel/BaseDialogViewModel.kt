package com.belvenix.core.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * DialogViewModel 基类
 */
open class BaseDialogViewModel : ViewModel()
