package cn.mividor.extension.getui;

/**
 * Push parameters; PushMsgApi keeps a field of this type and sets nothing on it.
 */
public class ParamsInfo {
}
