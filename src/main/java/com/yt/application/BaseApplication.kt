/*
 * Declares an empty abstract Application subclass with no members.
 */
package com.yt.application

import android.app.Application

abstract class BaseApplication: Application(){
}
