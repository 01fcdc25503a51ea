/*
 * Adds a step at the end of the path inside an APath term. invoke accepts only APath(e): it hands
 * e and the step to extend$A$Path$Expr_0_1 and rebuilds APath around the result, and any other
 * term fails. When the extension returns null, it reports through a lifted reporter that holds the
 * original term, then tries the extension a second time before giving up.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.Term;
import org.strategoxt.lang.TermReference;
import org.strategoxt.stratego_lib.report_failure_1_0;

public class extend$A$Path_0_1 extends Strategy
{

  public static extend$A$Path_0_1 instance = new extend$A$Path_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm
    strategoTerm, IStrategoTerm step_0_0)
  {
  ITermFactory termFactory = context.getFactory();
  context.push("extendAPath_0_1");
  IStrategoTerm
    realstrategoTerm=strategoTerm;
  // lhs_const is null for any term that is not an application, so such terms reach the failure
  // exit further down.
  IStrategoConstructor
    lhs_const=strategoTerm.getTermType()==IStrategoTerm.APPL?((IStrategoAppl)strategoTerm).getConstructor():null;
  if(lhs_const==editor_2._consAPath_1){
  IStrategoTerm
    expr_0_0=null, expr_0_1=null;
  expr_0_0 = strategoTerm.getSubterm(0);
  // Example: APath(Step(a, b)) with step s gives APath(Step(a, Step(b, s))), and APath(x) gives
  // APath(Step(x, s)).
  strategoTerm=extend$A$Path$Expr_0_1.instance.invoke(context,expr_0_0,step_0_0);
  attempt:{
  if(strategoTerm==null){
  strategoTerm=realstrategoTerm;
  // A fresh TermReference starts empty, so it always binds to the whole APath term, which
  // lifted1189 receives through its path field.
  TermReference failedTerm = new TermReference();
  if(failedTerm.value==null){
    failedTerm.value = strategoTerm;
  }
  else if(failedTerm.value!=strategoTerm&&!failedTerm.value.match(strategoTerm)){
    break attempt;
  }
  strategoTerm=context.invokePrimitive("SSL_stacktrace_get_all_frame_names",strategoTerm,Term.NO_STRATEGIES,Term.NO_TERMS);
  if(strategoTerm==null){
    break attempt;
  }
  lifted1189 reporter = new lifted1189();
  reporter.path=failedTerm;
  strategoTerm=report_failure_1_0.instance.invoke(context,strategoTerm,reporter);
  if(strategoTerm==null){
    break attempt;
  }
  }
  else{
  expr_0_1=strategoTerm;
  }
  strategoTerm=realstrategoTerm;
  // After a failure report expr_0_1 stays null, so control leaves attempt and runs the second try
  // below on the same subterm.
  if(expr_0_1!=null){
    strategoTerm=termFactory.makeAppl(editor_2._consAPath_1,new IStrategoTerm[]{expr_0_1});
    context.popOnSuccess();
    return strategoTerm;
  }
  }//attempt
  strategoTerm=realstrategoTerm;
  }
  if(lhs_const!=editor_2._consAPath_1){
  context.popOnFailure();
  return null;
  }
  IStrategoTerm
    expr_1_0=null, expr_1_1=null;
  expr_1_0 = strategoTerm.getSubterm(0);
  strategoTerm=extend$A$Path$Expr_0_1.instance.invoke(context,expr_1_0,step_0_0);
  if(strategoTerm==null){
  strategoTerm=realstrategoTerm;
  TermReference failedTerm = new TermReference();
  if(failedTerm.value==null){
    failedTerm.value = strategoTerm;
  }
  else if(failedTerm.value!=strategoTerm&&!failedTerm.value.match(strategoTerm)){
    context.popOnFailure();
    return null;
  }
  strategoTerm=context.invokePrimitive("SSL_stacktrace_get_all_frame_names",strategoTerm,Term.NO_STRATEGIES,Term.NO_TERMS);
  if(strategoTerm==null){
    context.popOnFailure();
    return null;
  }
  lifted1190 reporter = new lifted1190();
  reporter.path=failedTerm;
  strategoTerm=report_failure_1_0.instance.invoke(context,strategoTerm,reporter);
  if(strategoTerm==null){
    context.popOnFailure();
    return null;
  }
  }
  else{
  expr_1_1=strategoTerm;
  }
  strategoTerm=realstrategoTerm;
  // If the second extension also returned null and report_failure_1_0 did not fail, there is no
  // new path to build, so the strategy fails.
  if(expr_1_1==null){
  context.popOnFailure();
  return null;
  }
  strategoTerm=termFactory.makeAppl(editor_2._consAPath_1,new IStrategoTerm[]{expr_1_1});
  context.popOnSuccess();
  return strategoTerm;
}
}
