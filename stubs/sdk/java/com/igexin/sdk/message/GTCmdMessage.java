/* Stand-in for the Getui push SDK class of the same name (not served by any registry); see README. */
package com.igexin.sdk.message;

/**
 * Empty in this stub; the SDK's class has getters such as getAction.
 */
public class GTCmdMessage {
}
