package ma.adendev.modules.consent;

/**
 * Called once the ad consent flow has finished.
 */
public interface IAfterGDPR {
    void completed();
}
