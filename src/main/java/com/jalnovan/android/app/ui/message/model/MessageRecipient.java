/*
 * Holds a recipient's display name and avatar URL; only the name has a getter.
 */
package com.jalnovan.android.app.ui.message.model;

public class MessageRecipient {

  String name;
  String avatarUrl;

  public MessageRecipient(String name, String avatarUrl) {
    this.name = name;
    this.avatarUrl = avatarUrl;
  }

  public String getName() {
    return name;
  }
}
