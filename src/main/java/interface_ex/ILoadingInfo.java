package interface_ex;

/**
 * 说 明：加载信息接口
 */
public interface ILoadingInfo
{
}
