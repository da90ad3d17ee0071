/*
 * Holds a list of text templates directly as its data rather than in a nested Data object; each
 * EmailTemplate carries one content string.
 */
package com.fentetix.coffee.task.bean;

import java.util.ArrayList;

public class EmailTemplateBean extends BaseBean {

    private ArrayList<EmailTemplate> data;

    public ArrayList<EmailTemplate> getData() {
        return data;
    }

    public void setData(ArrayList<EmailTemplate> data) {
        this.data = data;
    }

    public static class EmailTemplate {

        String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
        
    }
    
}
