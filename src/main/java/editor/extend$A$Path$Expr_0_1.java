/*
 * Appends a step at the innermost end of a right-nested chain of Step nodes. invoke follows the
 * second child of each Step recursively until it meets a term that is not a Step. It wraps that
 * term as Step(term, step) and rebuilds each Step on the way back up, with each first child
 * unchanged.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class extend$A$Path$Expr_0_1 extends Strategy
{

  public static extend$A$Path$Expr_0_1 instance = new extend$A$Path$Expr_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm
    strategoTerm, IStrategoTerm step_0_0)
  {
  ITermFactory termFactory = context.getFactory();
  context.push("extendAPathExpr_0_1");
  IStrategoTerm
    realstrategoTerm=strategoTerm;
  IStrategoTerm
    expr_1_0=null, expr_1_1=null;
  // Step(e, rest): extend the rest of the path
  if(strategoTerm.getTermType()==IStrategoTerm.APPL&&editor_2._consStep_2==((IStrategoAppl)strategoTerm).getConstructor()){
    expr_1_0 = strategoTerm.getSubterm(0);
    expr_1_1 = strategoTerm.getSubterm(1);
    // Example: Step(a, Step(b, c)) with step s recurses twice and yields Step(a, Step(b, Step(c,
    // s))); a non-Step x yields Step(x, s).
    strategoTerm=invoke(context,expr_1_1,step_0_0);
    if(strategoTerm!=null){
      strategoTerm=termFactory.makeAppl(editor_2._consStep_2,new IStrategoTerm[]{expr_1_0,strategoTerm});
      context.popOnSuccess();
      return strategoTerm;
    }
  }
  // This is reached only if the recursive call returned null; it repeats the same recursion, and a
  // Step input fails if that also returns null.
  strategoTerm=realstrategoTerm;
  if(strategoTerm.getTermType()==IStrategoTerm.APPL&&editor_2._consStep_2==((IStrategoAppl)strategoTerm).getConstructor()){
    IStrategoTerm
      expr_2_0=null, expr_2_1=null;
    expr_2_0 = strategoTerm.getSubterm(0);
    expr_2_1 = strategoTerm.getSubterm(1);
    strategoTerm=invoke(context,expr_2_1,step_0_0);
    if(strategoTerm!=null){
      strategoTerm=termFactory.makeAppl(editor_2._consStep_2,new IStrategoTerm[]{expr_2_0,strategoTerm});
      context.popOnSuccess();
      return strategoTerm;
    }
    strategoTerm=realstrategoTerm;
    if(strategoTerm.getTermType()==IStrategoTerm.APPL&&editor_2._consStep_2==((IStrategoAppl)strategoTerm).getConstructor()){
      context.popOnFailure();
      return null;
    }
    strategoTerm=termFactory.makeAppl(editor_2._consStep_2,new IStrategoTerm[]{realstrategoTerm,step_0_0});
  }
  else{
    // last element of the path: append the new step
    strategoTerm=termFactory.makeAppl(editor_2._consStep_2,new IStrategoTerm[]{realstrategoTerm,step_0_0});
  }
  context.popOnSuccess();
  return strategoTerm;
  }
}
