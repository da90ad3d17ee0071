/*
 * Callback interface that hands a single MessageBean to its implementer through flower().
 */
package com.fentetix.coffee.widget.live;

import com.fentetix.coffee.websocket.MessageBean;

public interface IChatFlowerListener {
  void flower(MessageBean message);
}
