/*
 * Rebuilds a term top-down, replacing each node's annotation list with a copy that has no Weight
 * entries. The inner strategy never returns null, so no node makes the traversal fail.
 */
package editor;

import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.stratego_lib.topdown_1_0;

/**
 * Strips the Weight annotations from a term and all its subterms, keeping any others.
 */
public class remove$Weight$Annos_0_0 extends Strategy
{
  public static remove$Weight$Annos_0_0 instance = new remove$Weight$Annos_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("remove$Weight$Annos_0_0");
    // The anonymous strategy rewrites only the annotations of the node it is given, and topdown
    // then visits that node's children.
    IStrategoTerm result = topdown_1_0.instance.invoke(context, term, new Strategy()
    {
      @Override
      public IStrategoTerm invoke(Context context, IStrategoTerm t)
      {
        List<IStrategoTerm> kept = new ArrayList<>();
        for(IStrategoTerm annotation : t.getAnnotations().getAllSubterms())
          if(transform_0_0.cons(annotation) != editor_2._consWeight_1)
            kept.add(annotation);
        // The remaining annotations keep their order, and a term with only Weight annotations ends
        // with an empty list.
        return termFactory.annotateTerm(t, termFactory.makeList(kept.toArray(new IStrategoTerm[0])));
      }
    });
    context.popOnSuccess();
    return result;
  }
}
