// Stand-in of the host platform: the arguments after an operation ran.
package kd.bos.form.events;

public class AfterDoOperationEventArgs {
}
