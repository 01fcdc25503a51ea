package editor;

import java.util.Arrays;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Queues the new model's schema statements for the next flush$Update$Cache. Returns its input.
 */
public class execute$Updates_0_1 extends Strategy
{
  public static execute$Updates_0_1 instance = new execute$Updates_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm schema)
  {
    context.push("execute$Updates_0_1");
    flush$Update$Cache_0_0.updates.addAll(Arrays.asList(schema.getAllSubterms()));
    context.popOnSuccess();
    return term;
  }
}
