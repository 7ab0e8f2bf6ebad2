/*
 * Reply type for the unregister call; it carries no fields.
 */
package com.velvidex.base.business.net.bean

class UnregisterResult
