package editor;

import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Collects wdl2m3 over the whole AST, in the order of the source, into the M3 model, then desugars
 * the value sorts with desugar$M3.
 */
public class wdldm2m3_0_0 extends Strategy
{
  public static wdldm2m3_0_0 instance = new wdldm2m3_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("wdldm2m3_0_0");
    List<IStrategoTerm> types = new ArrayList<>();
    collect(context, term, types);
    IStrategoTerm result = desugar$M3_0_0.instance.invoke(context, context.getFactory().makeList(types.toArray(new IStrategoTerm[0])));
    if(result == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return result;
  }

  private static void collect(Context context, IStrategoTerm term, List<IStrategoTerm> types)
  {
    IStrategoTerm type = wdl2m3_0_0.instance.invoke(context, term);
    if(type != null)
      types.add(type);
    else
      for(IStrategoTerm kid : term.getAllSubterms())
        collect(context, kid, types);
  }
}
