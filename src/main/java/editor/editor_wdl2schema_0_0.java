/*
 * Turns a five-element tuple into a pair of output file name and schema text. The AST in slot 2
 * goes through wdldm2m3_0_0 and then m32schema_string_0_0. The project path in slot 4 and the file
 * path in slot 3 are each coerced to a string, have const326 replaced by const327, and are joined
 * around const328, and the joined name is given the extension const335. Any failing step drops
 * into one shared failure report, and every exit after context.push must pop that frame, on
 * success or on failure.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.Term;
import org.strategoxt.lang.TermReference;
import org.strategoxt.stratego_lib.concat_strings_0_0;
import org.strategoxt.stratego_lib.guarantee_extension_0_1;
import org.strategoxt.stratego_lib.int_to_string_0_0;
import org.strategoxt.stratego_lib.is_string_0_0;
import org.strategoxt.stratego_lib.real_to_string_0_0;
import org.strategoxt.stratego_lib.report_failure_0_2;
import org.strategoxt.stratego_lib.report_failure_1_0;
import org.strategoxt.stratego_lib.string_replace_0_2;

public class editor_wdl2schema_0_0 extends Strategy
{

  /**
   * Shared singleton: invoke keeps all its working state in locals, so callers reuse this one
   * instance.
   */
  public static editor_wdl2schema_0_0 instance = new editor_wdl2schema_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm
    strategoTerm)
  {
  ITermFactory termFactory = context.getFactory();
  context.push("editor_wdl2schema_0_0");
  IStrategoTerm
    ast_0_0= null, schema_0_0= null, projectPath_0_0= null, path_0_0= null,
    fileName_0_0= null, input_0_0= null, result_0_0= null, projectDir_0_0= null;
  // Only a tuple of exactly five terms is accepted, and slots 0 and 1 are never read; any other
  // shape skips to the final popOnFailure and returns null.
  if(strategoTerm.getTermType()==IStrategoTerm.TUPLE&&strategoTerm.getSubtermCount()==5){
    ast_0_0 = strategoTerm.getSubterm(2);
    path_0_0 = strategoTerm.getSubterm(3);
    projectPath_0_0 = strategoTerm.getSubterm(4);
    input_0_0 = strategoTerm;
  // A null here, or from m32schema_string_0_0 below, skips the nested ifs and falls through to the
  // failure report after the fail block.
  strategoTerm=wdldm2m3_0_0.instance.invoke(context,ast_0_0);
  done:{
  fail:{
  if(strategoTerm!=null){
  strategoTerm=m32schema_string_0_0.instance.invoke(context,strategoTerm);
  if(strategoTerm!=null){
  schema_0_0=strategoTerm;
  // convert the project path to a string, reporting a failure if that is impossible
  strategoTerm=projectPath_0_0;
  // The library coercions are tried in order: a list of strings is joined, e.g. ["a","b"] becomes
  // "ab"; a plain string passes is_string unchanged; an int or a real is formatted. Each retry
  // reloads projectPath_0_0 because a failed call leaves null in strategoTerm.
  strategoTerm=concat_strings_0_0.instance.invoke(context,strategoTerm);
  if(strategoTerm==null){
  strategoTerm=projectPath_0_0;
  strategoTerm=is_string_0_0.instance.invoke(context,strategoTerm);
  if(strategoTerm==null){
  strategoTerm=projectPath_0_0;
  strategoTerm=int_to_string_0_0.instance.invoke(context,strategoTerm);
  if(strategoTerm==null){
  strategoTerm=projectPath_0_0;
  strategoTerm=real_to_string_0_0.instance.invoke(context,strategoTerm);
  if(strategoTerm==null){
  IStrategoTerm
    failedTerm=projectPath_0_0;
  strategoTerm=context.invokePrimitive("SSL_stacktrace_get_all_frame_names",failedTerm,Term.NO_STRATEGIES,Term.NO_TERMS);
  // The frame-name list must be a non-empty list because tail() drops its first entry before
  // report_failure_0_2 gets it together with message const334.
  if(strategoTerm==null||strategoTerm.getTermType()!=IStrategoTerm.LIST||((IStrategoList)strategoTerm).isEmpty()){
  break fail;
  }
  strategoTerm=report_failure_0_2.instance.invoke(context,((IStrategoList)strategoTerm).tail(),editor_2.const334,failedTerm);
  if(strategoTerm==null){
  break fail;
  }
  }//real to string
  }//int to string
  }//is-string
  }//concat strings
  strategoTerm=string_replace_0_2.instance.invoke(context,strategoTerm,editor_2.const326,editor_2.const327);
  if(strategoTerm!=null){
  projectDir_0_0=strategoTerm;
  // convert the file path to a string in the same way
  strategoTerm=path_0_0;
  strategoTerm=concat_strings_0_0.instance.invoke(context,strategoTerm);
  if(strategoTerm==null){
  strategoTerm=path_0_0;
  strategoTerm=is_string_0_0.instance.invoke(context,strategoTerm);
  if(strategoTerm==null){
  strategoTerm=path_0_0;
  strategoTerm=int_to_string_0_0.instance.invoke(context,strategoTerm);
  if(strategoTerm==null){
  strategoTerm=path_0_0;
  strategoTerm=real_to_string_0_0.instance.invoke(context,strategoTerm);
  if(strategoTerm==null){
  IStrategoTerm
    failedTerm=path_0_0;
  strategoTerm=context.invokePrimitive("SSL_stacktrace_get_all_frame_names",failedTerm,Term.NO_STRATEGIES,Term.NO_TERMS);
  if(strategoTerm==null||strategoTerm.getTermType()!=IStrategoTerm.LIST||((IStrategoList)strategoTerm).isEmpty()){
  break fail;
  }
  strategoTerm=report_failure_0_2.instance.invoke(context,((IStrategoList)strategoTerm).tail(),editor_2.const334,failedTerm);
  if(strategoTerm==null){
  break fail;
  }
  }//real to string
  }//int to string
  }//is-string
  }//concat strings
  // Like the project path, the file path has const326 replaced by const327 before joining.
  strategoTerm=string_replace_0_2.instance.invoke(context,strategoTerm,editor_2.const326,editor_2.const327);
  if(strategoTerm!=null){
  // The name is projectDir, then const328, then the converted path, concatenated in that order.
  strategoTerm=termFactory.makeListCons(projectDir_0_0,
    termFactory.makeListCons(editor_2.const328,
    termFactory.makeListCons(strategoTerm,editor_2.constNil0)));
  strategoTerm=concat_strings_0_0.instance.invoke(context,strategoTerm);
  if(strategoTerm!=null){
  strategoTerm=termFactory.annotateTerm(strategoTerm,Term.checkListAnnos(termFactory,editor_2.constNil0));
  // guarantee_extension_0_1 gives the joined name the extension const335; on success, break done
  // skips the failure report.
  strategoTerm=guarantee_extension_0_1.instance.invoke(context,strategoTerm,editor_2.const335);
  if(strategoTerm!=null){
  fileName_0_0=strategoTerm;
  break done;
  }
  }
  }
  }
  }
  }
  }//fail
  // This is reached from any break fail or from any step that returned null; the original tuple is
  // passed to the lifted1362 reporter through inputRef.
  strategoTerm=input_0_0;
  TermReference inputRef = new TermReference();
  if(inputRef.value==null){
    inputRef.value = strategoTerm;
  }
  else if(inputRef.value!=strategoTerm&&!inputRef.value.match(strategoTerm)){
    context.popOnFailure();
    return null;
  }
  strategoTerm=context.invokePrimitive("SSL_stacktrace_get_all_frame_names",strategoTerm,Term.NO_STRATEGIES,Term.NO_TERMS);
  if(strategoTerm==null){
  context.popOnFailure();
  return null;
  }
  lifted1362 reporter = new lifted1362();
  reporter.input=inputRef;
  // If report_failure_1_0 returns null, the strategy fails here; otherwise control leaves done
  // with fileName_0_0 possibly still null.
  strategoTerm=report_failure_1_0.instance.invoke(context,strategoTerm,reporter);
  if(strategoTerm==null){
  context.popOnFailure();
  return null;
  }
  }//done
  strategoTerm=input_0_0;
  // Success needs both schema_0_0 and fileName_0_0. concat_strings_0_0 succeeds only when the
  // schema is a list of strings, e.g. ["x","y"] gives "xy", and the pair returned is (fileName,
  // joined schema).
  if(schema_0_0!=null){
  strategoTerm=concat_strings_0_0.instance.invoke(context,schema_0_0);
  if(strategoTerm!=null){
  result_0_0=strategoTerm;
  strategoTerm=input_0_0;
  if(fileName_0_0!=null){
    strategoTerm=termFactory.makeTuple(new IStrategoTerm[]{fileName_0_0,result_0_0});
    context.popOnSuccess();
    return strategoTerm;
  }
  }
  }
  }
  context.popOnFailure();
  return null;
}
}
