package kd.occ.ocbase.formplugin.base;

import kd.bos.list.plugin.AbstractListPlugin;

/**
 * 渠道基础列表插件
 */
public class OcbaseListPlugin extends AbstractListPlugin {
}
