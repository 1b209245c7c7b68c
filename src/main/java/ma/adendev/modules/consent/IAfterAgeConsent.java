package ma.adendev.modules.consent;

/**
 * Called once the age step has finished, with the player's age and whether the player canceled.
 */
public interface IAfterAgeConsent {
    void ageOfConsent(int age, boolean canceled);
}
