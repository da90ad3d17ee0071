/*
 * Wraps a viewer list: the outer bean exposes one AudienceData holding the item list and an
 * integer room state, both read-only here because no setters exist.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播观众列表
 */
public class Coffee_LiveViewerListBean extends BaseBean implements Serializable {

    private AudienceData data;

    public AudienceData getData() {
        return data;
    }

    public static class AudienceData implements Serializable {

        private List<AudienceItem> list;

        /**
         * An int, so it reads 0 when never assigned.
         */
        private int roomState;

        public List<AudienceItem> getList() {
            return list;
        }

        public int getRoomState() {
            return roomState;
        }
    }

}
