/*
 * Holds a template's id, version and location, with getters, setters and a toString. The id and
 * version together form the cache key that TemplateHelper builds.
 */
package com.alibaba.android.ultron.engine.template;

import androidx.annotation.Keep;

import app.util.CharsAppender;
import app.util.SeparatorAppender;
import app.util.StringBuilderFactory2;

@Keep
public class TemplateInfo {

    public TemplateInfo() {
    }

    /**
     * 模板标识id
     */
    private String templateId;
    /**
     * 模板版本号
     */
    private String version;
    /**
     * 模板地址
     */
    private String url;

    public String getTemplateId() {
        return templateId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 获取模板的版本号
     * @return 模板的版本号，未设置时为"0"
     */
    public String getVersion() {
        // An unset version reads as "0", so callers such as the cache-key builder never get null
        // from this getter.
        if (version == null) {
            return "0";
        }
        return version;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public TemplateInfo(
            String _templateId,
            String _version,
            String _url) {
        version = _version;
        templateId = _templateId;
        url = _url;
    }

    @Override
    public String toString() {
        // Uses the raw version field rather than getVersion, so the "0" default is not applied in
        // this text.
        StringBuilder sb = StringBuilderFactory2.newBuilder("TemplateInfo{version='");
        SeparatorAppender.appendWithSeparator(sb, version, '\'', ", templateId='");
        SeparatorAppender.appendWithSeparator(sb, templateId, '\'', ", url='");
        return CharsAppender.appendChars(sb, url, '\'', '}');
    }
}
