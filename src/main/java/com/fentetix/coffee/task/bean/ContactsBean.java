/*
 * Wraps a list of ContactInfo entries in a nested Data object that the bean stores and returns.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.List;

public class ContactsBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class with no setter, so list stays null unless code inside ContactsBean or
     * reflection assigns it.
     */
    public class Data {

        private List<ContactInfo> list;

        public List<ContactInfo> getList() {
            return list;
        }
    }
    
}
