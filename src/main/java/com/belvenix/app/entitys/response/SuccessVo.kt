package com.belvenix.app.entitys.response

/**
 * Answer that carries no fields the app reads (e.g. the SMS code request).
 */
class SuccessVo
