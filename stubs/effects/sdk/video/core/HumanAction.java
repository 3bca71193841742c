// Stands in for the effects SDK's face-detection result; the stand-in detector never returns one
package effects.sdk.video.core;

public class HumanAction {
}
