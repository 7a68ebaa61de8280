package unnamed;

/**
 * One phone verification on the verification screen: the number the code was sent to, the token
 * the server answered with, and a code that arrived by link, if any.
 */
public class VerificationSession {
    public String number;
    public String token;
    public String verificationCode;

    public String getNumber() {
        return number;
    }
}
