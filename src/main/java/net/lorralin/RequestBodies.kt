/*
 * Wraps a byte array in ByteArrayContent for use as a request body.
 */
package net.lorralin

import content.ByteArrayContent

/**
 * 设置请求正文
 */
object RequestBodies {

  /**
   * 字节数组转变为请求体
   */
  @JvmStatic
  fun fromBytes(bytes: ByteArray): ByteArrayContent {
    return ByteArrayContent(bytes)
  }
}
